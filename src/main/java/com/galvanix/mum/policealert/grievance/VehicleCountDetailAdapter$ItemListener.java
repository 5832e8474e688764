/*
 * Declares an empty listener interface in the grievance package.
 */
package com.galvanix.mum.policealert.grievance;

public interface VehicleCountDetailAdapter$ItemListener {
}
