/*
 * Wraps a source of Intents into an Observable whose items reach the given consumer on the Android
 * main thread. The caller keeps the returned Disposable to stop delivery.
 */
package com.dallatia.camviewplus.faceintelligence.data;

import android.content.Intent;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Runs a source on the caller's thread and hands the Intents it emits to the screen's consumer on
 * the main thread.
 */
public class RXHandler {
    private final Consumer<Intent> consumer;

    public RXHandler(Consumer<Intent> consumer) {
        this.consumer = consumer;
    }

    public Disposable subscribe(ObservableOnSubscribe<Intent> source) {
        // No error consumer is given, so an error from the source goes to RxJava's global error
        // handler.
        return Observable.create(source).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
    }
}
