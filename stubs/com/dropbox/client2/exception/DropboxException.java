// Stands in for the Dropbox Core SDK v1 exception (see DropboxAPI).
package com.dropbox.client2.exception;

public class DropboxException extends Exception {
    public DropboxException(String message) {
        super(message);
    }
}
