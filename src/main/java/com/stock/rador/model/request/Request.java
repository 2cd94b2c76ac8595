package com.stock.rador.model.request;

import java.io.IOException;

/**
 * A call to the backend that yields a T. NET always asks the server; BOTH answers from a valid
 * local copy and asks the server only when there is none.
 */
public interface Request<T> {

    enum Origin {
        NET, BOTH
    }

    T execute(Origin origin) throws IOException;
}
