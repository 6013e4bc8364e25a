/*
 * Empty interface with no members; implementing it requires no methods.
 */
package com.bribelor.imageloader;

public interface Protectable {
}
