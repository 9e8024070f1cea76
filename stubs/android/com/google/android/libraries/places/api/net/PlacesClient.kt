// Stand-in for the Places SDK's client (see Places.kt): the screens hold one; it reaches no service.
package com.google.android.libraries.places.api.net

class PlacesClient
