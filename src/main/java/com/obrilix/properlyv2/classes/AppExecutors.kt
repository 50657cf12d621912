/*
 * Hands out three executors so callers can pick a thread by kind of work. Disk tasks run one after
 * another on a single background thread, network tasks share a pool of three threads, and
 * main-thread tasks are posted to the main looper. Each object made through the public constructor
 * builds its own pools.
 */
package com.obrilix.properlyv2.classes

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

//General purpose executors to be used anywhere in the app
class AppExecutors private constructor(
    diskIO: Executor,
    networkIO: Executor,
    mainThread: Executor

) {
    private val mDiskIO = diskIO
    private val mNetworkIO = networkIO
    private val mMainThread = mainThread

    constructor() : this(
        Executors.newSingleThreadExecutor(),
        Executors.newFixedThreadPool(3),
        MainThreadExecutor()
    )

    fun diskIO(): Executor {
        return mDiskIO
    }

    fun networkIO(): Executor {
        return mNetworkIO
    }

    fun mainThread(): Executor {
        return mMainThread
    }

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            // post queues the command on the main looper, so it runs later on the UI thread even
            // when called from the UI thread.
            mainThreadHandler.post(command)
        }
    }
}
