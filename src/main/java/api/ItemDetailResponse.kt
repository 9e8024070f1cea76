package api

/**
 * What the SDK's controller answers to an ItemDetailQuery.
 */
class ItemDetailResponse
