package app.util

import o20.b_2
import t10.m_2

object EventBus {
    /**
     * A single publisher per process backs both ofType and post.
     */
    private val publisher = b_2.P<Any>()

    fun <T> ofType(eventType: Class<T>): m_2<T> = publisher.F(eventType)

    fun post(event: Any) = publisher.g(event)
}
