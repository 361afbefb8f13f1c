package com.example.plisttest;

/**
 * Told when a task completes with its result, or fails.
 */
public interface AsyncTaskCompleteListener<T> {
	void onTaskComplete(T result);

	/**
	 * Called in place of onTaskComplete when the task fails.
	 */
	void onError(String check);
}
