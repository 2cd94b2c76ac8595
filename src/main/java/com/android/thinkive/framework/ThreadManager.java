/*
 * Lazily creates one shared pool of five fixed threads and forwards tasks to it. The Runnable
 * submit drops the returned Future, while the Callable one returns it. shutdown calls shutdownNow
 * and the pool is never recreated, so submissions after it are rejected by the executor.
 */
package com.android.thinkive.framework;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadManager
{

	private static ThreadManager sInstance = null;

	private ExecutorService mExecutorService;

	private final int THREAD_FIXED = 5;

	private ThreadManager()
	{
		mExecutorService = Executors.newFixedThreadPool(THREAD_FIXED);
	}

	public static synchronized ThreadManager getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new ThreadManager();
		}
		return sInstance;
	}

	public void submit(Runnable task)
	{
		mExecutorService.submit(task);
	}

	public Future<Integer> submit(Callable<Integer> task)
	{
		return mExecutorService.submit(task);
	}

	public void shutdown()
	{
		if (!mExecutorService.isShutdown())
		{
			// shutdownNow interrupts running tasks and discards queued ones.
			mExecutorService.shutdownNow();
		}
	}

}
