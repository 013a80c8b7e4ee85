package com.miviro.base.store;

/**
 * Thrown when a value of another type than the loader's is saved.
 */
public class ShouldSaveSameTypeValueException extends RuntimeException {
}
