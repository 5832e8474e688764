/*
 * Declares a marker interface with no methods, so implementing it adds no behavior.
 */
package com.galvanix.mum.policealert.parking;

public interface NotifyActivityToUpdateView {
}
