/*
 * Keeps one Service, created at first access; outside code cannot replace it.
 */
package app.core2

import api.Service

object ServiceHolder {
    var service: Service = Service.create()
        private set
}
