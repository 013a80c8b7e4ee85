package com.miviro.base.store;

/**
 * Thrown when a stored preference is missing or cannot be read as the asked type.
 */
public class NoSuchPreferenceFoundException extends Exception {
}
