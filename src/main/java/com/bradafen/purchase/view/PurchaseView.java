/*
 * Empty view interface for the purchase module; it declares no methods.
 */
package com.bradafen.purchase.view;

public interface PurchaseView {

}
