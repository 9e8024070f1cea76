/*
 * Callbacks for start, show, next and finish events, each receiving a FormHost.
 */
package pritedex

interface PriteDexListener {
    fun onStart(formHost: FormHost)
    fun onShow(formHost: FormHost)
    fun onNext(formHost: FormHost)
    fun onFinish(formHost: FormHost)
}
