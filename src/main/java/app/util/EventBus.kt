/*
 * Broadcasts any posted object to current subscribers, each of which receives only events of the
 * class it asked for.
 */
package app.util

import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable

object EventBus {
    private val publisher = PublishSubject.create<Any>()

    fun <T> ofType(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)

    fun post(event: Any) = publisher.onNext(event)
}
