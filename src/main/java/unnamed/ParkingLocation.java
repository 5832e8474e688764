package unnamed;

import java.io.Serializable;

/**
 * A place shown on the parking map: a parking place with its two- and four-wheeler capacity, or an
 * offence location (name only). Every value is kept as the text it came as. Serializable, since a
 * list of them travels to ParkingMapActivity as the "LocationList" extra.
 */
public class ParkingLocation implements Serializable {
    public String latitude;
    public String longitude;
    public String name;
    public String address;
    public String twoWheeler;
    public String fourWheeler;

    public ParkingLocation(String latitude, String longitude, String name, String address,
                           String twoWheeler, String fourWheeler) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.address = address;
        this.twoWheeler = twoWheeler;
        this.fourWheeler = fourWheeler;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }
}
