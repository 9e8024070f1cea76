/*
 * Converts a customer form request into the network request model, copying each field positionally
 * and turning every key/value entry into an ExtraData item.
 */
package app.util

import com.eldarel.common.model.network.request.CustomerFormRequest
import com.eldarel.common.model.network.request.RequestCustomerForm

/**
 * Maps [CustomerFormRequest] to [RequestCustomerForm].
 */
fun CustomerFormRequest.toRequestCustomerForm(): RequestCustomerForm {
    val extraDataList = mutableListOf<RequestCustomerForm.ExtraData>()
    // A null valueCustomerData gives an empty list, not null.
    valueCustomerData?.forEach { model ->
        extraDataList.add(RequestCustomerForm.ExtraData(model.key, model.value))
    }

    return RequestCustomerForm(
        name,
        phone,
        email,
        birthDate,
        sex,
        address,
        extraDataList,
        notes
    )
}
