package com.obrilix.properlyv2.classes.misc

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

//to allow observation of the Live data only once
fun <T> LiveData<T>.observeOnce(observer: Observer<T>) {
    observeForever(object : Observer<T> {
        override fun onChanged(t: T) {
            observer.onChanged(t)
            // Detaches after the first delivery. A value already held is delivered immediately.
            removeObserver(this)
        }
    })
}
