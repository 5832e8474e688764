// Part of the stand-in for the traffic police backend (see StandInServer).
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's vehicles (list, add with an OTP, remove) and the towing and clamping challans of
 * the asked vehicles.
 */
public final class VehiclesApi {

    private VehiclesApi() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.json("GetVehicleLicenceList", request -> vehicleList(store, request.json("GetVehiLicenceListStr", Map.class)));
        server.json("AddVehicle", request -> addVehicle(store, request.json("AddVehicleStr", Map.class)));
        server.json("VerifyVehicleOtp", request -> verifyVehicleOtp(store, request.json("AddVehicleStr", Map.class)));
        server.json("DeleteVehicle", request -> deleteVehicle(store, request));
        server.json("TowingClampingList", request -> towingList(store, request));
        server.json("TowingClampingDetails", request -> towingDetails(store, request));
    }

    /** A JSON request's value as text, "" when absent. */
    private static String text(Map<?, ?> details, String key) {
        Object value = details.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The user's saved vehicle numbers, and a notice when one of them is clamped. A user with
     * none gets a message to show instead.
     */
    private static String vehicleList(Store store, Map<?, ?> details) {
        synchronized (store) {
            Store.User user = store.user(text(details, "mobileNumber"), text(details, "accessToken"));
            if (user == null) {
                return StandInServer.INVALID_TOKEN;
            }
            if (store.vehicleRegisterDown) {
                return StandInServer.message("Vehicle details are not available right now.", false);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("message", user.vehicles.isEmpty()
                    ? "You have not added any vehicle yet.<br>Tap <b>Add Vehicle</b> to add one." : "");
            reply.put("success", true);
            reply.put("updatedToken", "");
            reply.put("vehiLicenceNo", user.vehicles);
            for (Store.TowingChallan challan : store.towingChallans.values()) {
                if (!challan.towed && user.vehicles.contains(challan.vehicleNo)) {
                    reply.put("clampedVehicleMsg", "Your vehicle " + challan.vehicleNo + " has been clamped at "
                            + challan.location + ".");
                }
            }
            return StandInServer.GSON.toJson(reply);
        }
    }

    /**
     * Step one of adding a vehicle: the number and the last 4 chassis characters must be those
     * of a known vehicle not yet in the list; then an OTP is sent to the user's mobile number.
     */
    private static String addVehicle(Store store, Map<?, ?> details) {
        String mobileNo = text(details, "mobileNo");
        synchronized (store) {
            Store.User user = store.user(mobileNo, text(details, "accessToken"));
            if (user == null) {
                return StandInServer.INVALID_TOKEN;
            }
            Store.Vehicle vehicle = store.knownVehicle(text(details, "vehicleNo"), text(details, "chassisNo"));
            if (vehicle == null) {
                return StandInServer.message("Vehicle number and chassis number do not match.", false);
            }
            if (user.vehicles.contains(vehicle.vehicleNo)) {
                return StandInServer.message("This vehicle is already in your list.", false);
            }
            Store.PendingVehicle pending = new Store.PendingVehicle();
            pending.vehicleNo = vehicle.vehicleNo;
            pending.otp = store.digits(6);
            store.pendingVehicles.put(mobileNo, pending);
            return StandInServer.message("OTP sent to your mobile number.", true);
        }
    }

    /** Step two: the OTP sent for this vehicle adds it to the user's list. */
    private static String verifyVehicleOtp(Store store, Map<?, ?> details) {
        String mobileNo = text(details, "mobileNo");
        synchronized (store) {
            Store.User user = store.user(mobileNo, text(details, "accessToken"));
            if (user == null) {
                return StandInServer.INVALID_TOKEN;
            }
            Store.PendingVehicle pending = store.pendingVehicles.get(mobileNo);
            if (pending == null || !pending.vehicleNo.equalsIgnoreCase(text(details, "vehicleNo"))
                    || !pending.otp.equals(text(details, "otpno"))) {
                return StandInServer.message("Invalid OTP.", false);
            }
            store.pendingVehicles.remove(mobileNo);
            user.vehicles.add(pending.vehicleNo);
            return StandInServer.message("Vehicle " + pending.vehicleNo + " added successfully.", true);
        }
    }

    /** Removes a vehicle from the user's list. */
    private static String deleteVehicle(Store store, StandInServer.Request request) {
        synchronized (store) {
            Store.User user = store.user(request.get("mobileNo"), request.get("accessToken"));
            if (user == null) {
                return StandInServer.INVALID_TOKEN;
            }
            if (!user.vehicles.remove(request.get("vehicleNumber"))) {
                return StandInServer.message("This vehicle is not in your list.", false);
            }
            return StandInServer.message("Vehicle removed.", true);
        }
    }

    /** The towing and clamping challans of the asked vehicles (a comma list). */
    private static String towingList(Store store, StandInServer.Request request) {
        synchronized (store) {
            if (store.user(request.get("mobileNo"), request.get("accessToken")) == null) {
                return StandInServer.INVALID_TOKEN;
            }
            List<String> asked = Arrays.asList(request.get("vehicleList").toUpperCase().split("\\s*,\\s*"));
            List<Map<String, Object>> vehicles = new ArrayList<>();
            for (Store.TowingChallan challan : store.towingChallans.values()) {
                if (asked.contains(challan.vehicleNo)) {
                    Map<String, Object> vehicle = new LinkedHashMap<>();
                    vehicle.put("vehicleNo", challan.vehicleNo);
                    vehicle.put("challanNo", challan.challanNo);
                    vehicle.put("towed", challan.towed);
                    vehicles.add(vehicle);
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("message", vehicles.isEmpty() ? "None of your vehicles has been towed or clamped." : "");
            reply.put("success", true);
            reply.put("vehicles", vehicles);
            return StandInServer.GSON.toJson(reply);
        }
    }

    /** One towing or clamping challan with its owner and charges. */
    private static String towingDetails(Store store, StandInServer.Request request) {
        synchronized (store) {
            if (store.user(request.get("mobileNo"), request.get("accessToken")) == null) {
                return StandInServer.INVALID_TOKEN;
            }
            Store.TowingChallan challan = store.towingChallans.get(request.get("challanNumber"));
            if (challan == null) {
                return StandInServer.message("Challan not found.", false);
            }
            JsonObject reply = StandInServer.GSON.toJsonTree(challan).getAsJsonObject();
            reply.addProperty("message", "");
            reply.addProperty("success", true);
            Store.Vehicle vehicle = store.vehicles.get(challan.vehicleNo);
            reply.addProperty("ownerName", vehicle == null ? "" : vehicle.ownerName);
            return reply.toString();
        }
    }
}
