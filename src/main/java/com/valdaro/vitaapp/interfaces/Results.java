/*
 * Declares a generic marker type with no methods, so it places no demands on implementers.
 */
package com.valdaro.vitaapp.interfaces;

public interface Results<T> {
}
