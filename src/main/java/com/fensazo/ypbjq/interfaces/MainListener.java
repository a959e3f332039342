/*
 * Callback interface that carries a single message string when an operation succeeds.
 */
package com.fensazo.ypbjq.interfaces;

public interface MainListener {
    void onSucess(String message);
}
