// Stand-in for androidx.paging.PagingData of Paging 3 (androidx.paging:paging-common 3.x), which is
// not served here; the build has Paging 2.1.2, which lacks it. Only the type the app names; no member
// of it is called.
package androidx.paging

class PagingData<T : Any>
