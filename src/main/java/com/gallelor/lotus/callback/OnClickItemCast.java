/*
 * Empty interface: it declares no methods, so implementing it requires nothing at all.
 */
package com.gallelor.lotus.callback;

public interface OnClickItemCast {
}
