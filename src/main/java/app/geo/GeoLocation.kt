/*
 * Holds a latitude and longitude, both 0.0 when built, and only this class can change them.
 */
package app.geo

class GeoLocation(){

    var latitude: Double = 0.0
        private set
    var longitude: Double = 0.0
        private set

    override fun toString(): String {
        return "GeoLocation(latitude=$latitude, longitude=$longitude)"
    }

}
