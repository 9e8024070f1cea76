package form

import account.RenewInfo
import android.content.Context
import android.os.Parcelable
import com.bakmiandroid.app.R
import com.soywiz.klock.DateFormat
import com.eldarel.common.model.app.CustomerDataRules
import com.eldarel.common.model.network.response.Additional
import com.eldarel.common.model.network.response.CustomerResponse
import com.eldarel.common.model.network.response.PrireTraFormResponse
import com.eldarel.common.model.network.response.RegistrationForm
import com.eldarel.common.model.network.response.ResponseCardDetail
import com.eldarel.common.model.network.response.TaskDetailResponse
import app.history.mapper.JalleTro
import app.util.LetterInputFilter
import app.util.PhoneNumberHelper
import app.util.TextFormatter
import util.getLocalizedString
import java.util.Locale

data class Form(
    val id: String,
    val type: FieldType,
    val question: String,
    val isRequired: Boolean,
    val isReadOnly: Boolean,
    val isDisabled: Boolean,
    val placeholder: String?,
    val key: String,
    val options: List<Option>,
    val countryName: String?,
    val additional: Additional?
) {
    enum class FieldType {
        Phone,
        Text,
        Email,
        TextBoxNumeric,
        AmountRange,
        TextArea,
        Password,
        Checkbox,
        Radio,
        Select,
        DateTimePicker,
        DatePicker,
        DateRange,
        TimePicker,
        Tel,
        File,
        Image,
        Star,
        TakePhoto,
        Countries,
        Provinces,
        Cities,
        Suburbs,
        Areas,
        HerePlaceType,
        HereStreetName,
        Video,
        QR_Code,
        MultipleImage,
        Birthday,
        Location,
        URL,
        UNDEFINED
    }

    data class Option(
        val id: String,
        val value: String,
        val label: String?,
        val isDefault: Boolean,
    )

    data class Answer(
        val value: String,
        val display: String?,
        val extra: Parcelable? = null
    )

    companion object {

        private fun hasBirthdayKey(list: List<String>): Boolean {
            val pattern = "birthday|tanggal\\s*lahir|birth\\s*day".toRegex(RegexOption.IGNORE_CASE)
            return list.any { it.contains(pattern) }
        }

        fun formatDate(context: Context, type: FieldType, dateString: String): String? {
            var formattedDate: String? = null

            when (type) {
                FieldType.TimePicker -> {
                    val dateFormatInput = DateFormat("")
                    val localTime = dateFormatInput.tryParse(dateString, false)

                    val dateFormatOutput = if (android.text.format.DateFormat.is24HourFormat(context)) {
                        DateFormat("")
                    } else {
                        DateFormat("")
                    }

                    formattedDate = localTime?.format(dateFormatOutput)?.toUpperCaseAll()
                }
                FieldType.DateTimePicker -> {
                    val dateFormatInput = DateFormat("yyyy-MM-dd HH:mm")
                    val localDate = dateFormatInput.tryParse(dateString, false)

                    val dateFormatOutput = if (android.text.format.DateFormat.is24HourFormat(context)) {
                        DateFormat("dd MMM yyyy HH:mm")
                    } else {
                        DateFormat("dd MMM yyyy hh:mm a")
                    }

                    formattedDate = localDate?.format(dateFormatOutput)?.toUpperCaseAll()
                }
                FieldType.DatePicker, FieldType.DateRange -> {
                    val dateFormatInput = DateFormat("yyyy-MM-dd")
                    val localDate = dateFormatInput.tryParse(dateString, false)

                    val dateFormatOutput = DateFormat("dd MMM yyyy")

                    formattedDate = localDate?.format(dateFormatOutput)
                }
                else -> {
                }
            }

            return formattedDate
        }

        private fun String.toUpperCaseAll(): String {
            val pattern = Regex("""""")
            return this.replace(pattern) { it.value.uppercase(Locale.getDefault()) }
        }

        private fun inferFieldType(data: CustomerDataRules): FieldType {
            return when {
                data.a().equals("name", true) -> FieldType.Text
                data.a().equals("phone", true) -> FieldType.Phone
                data.a().equals("email", true) -> FieldType.Email
                data.a().equals("birthday", true) -> FieldType.Birthday
                isPastQuestion(data.a()) -> FieldType.Radio
                data.a().equals("", true) -> FieldType.Radio
                data.a().equals("city", true) -> FieldType.Cities
                isUploadKey(data.a()) -> FieldType.File
                isRaceKey(data.a()) -> FieldType.Select
                else -> FieldType.TextArea
            }
        }

        private fun localizedLabel(context: Context, key: String): String {
            return when {
                key.equals("name", true) -> context.getString(R.string.name)
                key.equals("email", true) -> context.getString(R.string.email)
                key.equals("birthday", true) -> context.getString(R.string.birthday)
                key.equals("phone", true) -> context.getString(R.string.label_number)
                key.equals("city", true) -> context.getString(R.string.city_hint)
                key.equals("", true) -> context.getString(R.string.gender)
                else -> key
            }
        }

        // Ensures the number starts with "+" and the dial code of the user's country.
        private fun normalizePhone(
            user: RenewInfo?,
            customer: ResponseCardDetail.Customer?,
        ): String? {
            var number = customer?.j()
            val iso = user?.f()
            if (!number.isNullOrBlank() && !iso.isNullOrBlank()) {
                if (!number.startsWith("+")) number = "+$number"
                val dial = "+${PhoneNumberHelper.dialCodeForCountry(iso)}"
                if (!number.startsWith(dial)) {
                    val suffix = number.substring(dial.length, number.length)
                    number = dial + suffix
                }
            }
            return number
        }

        private fun isPastHistoryQuestion(key: String): Boolean {
            return key.lowercase(Locale.getDefault()).contains("have you ever")
        }

        private fun isIndonesianPastQuestion(key: String): Boolean {
            return key.lowercase(Locale.getDefault()).contains("apakah anda") ||
                    key.lowercase(Locale.getDefault()).contains("kamu pernah")
        }

        private fun isUploadKey(key: String): Boolean = key.contains("upload", true)
        private fun isRaceKey(key: String): Boolean = key.contains("race", true)

        private fun isPastQuestion(key: String): Boolean =
            isPastHistoryQuestion(key) || isIndonesianPastQuestion(key)


        private fun matchesLoginKey(key: String, loginBy: String): Boolean {
            return key.equals(loginBy, true) || key.equals("birthday", true)
        }

        fun fromCustomerRules(
            context: Context,
            input: List<CustomerDataRules>?,
            user: RenewInfo?,
            customer: ResponseCardDetail.Customer?,
            isNeedGlobalId: Boolean,
            countryName: String?,
            loginBy: String,
            fromRegistration: Boolean = false
        ): Map<Form, Answer?> {
            val result = linkedMapOf<Form, Answer?>()
            val emojiAwareFilter = LetterInputFilter(fromRegistration)

            input?.filter { it.b() == true }?.forEachIndexed { i, data ->
                val type = inferFieldType(data)
                val stValue = customer?.e()?.firstOrNull { it.a() == data.a() }?.b()

                val value: String? = when {
                    data.a().equals("name", true) -> customer?.h()?.let { emojiAwareFilter.filterString(it) }
                    data.a().equals("phone", true) -> normalizePhone(user, customer)
                    data.a().equals("email", true) -> customer?.f()
                    data.a().equals("", true) -> customer?.k()?.lowercase()
                    data.a().equals("birthday", true) -> customer?.b()
                    data.a().equals("city", true) -> customer?.c()
                    data.a().equals("address", true) -> customer?.a()
                    data.a().equals("occupation", true) -> customer?.i()
                    stValue != null -> TextFormatter.instance.nullIfBlank(stValue)
                    else -> null
                }

                val question = localizedLabel(context, data.a()).replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
                val placeholder = question

                val disabled = !value.isNullOrBlank() && matchesLoginKey(data.a(),loginBy)

                val options: List<Option> = when {
                    data.a().equals("", true) -> listOf(
                        Option("male", "male", context.getString(R.string.male), value == "male"),
                        Option("female", "female", context.getString(R.string.female), value == "female")
                    )
                    type == FieldType.Radio -> listOf(
                        Option("yes", "yes", getLocalizedString(
                            context = context,
                            id = R.string.label_text_yes,
                            if(isIndonesianPastQuestion(data.a()))"" else ""
                        ), false),
                        Option("", "", getLocalizedString(
                            context = context,
                            id = R.string.label_text_no,
                            if(isIndonesianPastQuestion(data.a()))"" else ""), false)
                    )
                    isRaceKey(data.a()) -> listOf("Malay", "Chinese", "Indian/Others", "Non-Malaysian")
                        .map { Option(id = it, value = it, label = it, isDefault = false) }
                    else -> emptyList()
                }

                val defaultValue: String? = when (type) {
                    FieldType.Radio -> {
                        options.firstOrNull { it.value == value }?.value
                            ?: options.firstOrNull { it.isDefault }?.value
                    }
                    FieldType.Checkbox -> {
                        if (!value.isNullOrBlank()) {
                            options.filter { o -> value.split(";").contains(o.value) }.joinToString(";") { it.value }
                        } else {
                            options.filter { it.isDefault }.joinToString(";") { it.value }
                        }
                    }
                    else -> value
                }

                val field = Form(
                    id = i.toString(),
                    type = type,
                    question = question,
                    isRequired = true,
                    isReadOnly = disabled,
                    isDisabled = false,
                    placeholder = placeholder,
                    key = data.a(),
                    options = options,
                    countryName = countryName,
                    additional = null
                )

                result[field] = defaultValue?.let { v ->
                    val answerDisplay = when (type) {
                        FieldType.DatePicker, FieldType.DateRange, FieldType.TimePicker, FieldType.DateTimePicker -> {
                            formatDate(context, type, v) ?: v
                        }
                        FieldType.File, FieldType.TakePhoto -> v.split("/").last()
                        FieldType.Star -> {
                            val starValue = v.toIntOrNull()
                            if (starValue != null && starValue > 0) {
                                field.options.firstOrNull { it.value == starValue.toString() }?.label
                                    ?: field.options.getOrNull(starValue - 1)?.label
                            } else ""
                        }
                        FieldType.Location -> {
                            val parts = v.split(*charArrayOf())
                            if (parts.size >= 3) parts[2] else v
                        }
                        else -> v
                    }

                    Answer(v, answerDisplay)
                }
            }

            if (isNeedGlobalId) {
                result[
                    Form(
                        id = "Global ID",
                        type = FieldType.Text,
                        question = "Global ID",
                        isRequired = true,
                        isReadOnly = false,
                        isDisabled = false,
                        placeholder = "Global ID",
                        key = "Global ID",
                        options = emptyList(),
                        countryName = countryName,
                        additional = null
                    )
                ] = null
            }

            return result
        }

        fun fromCustomerResponse(
            customer: CustomerResponse,
            loginBy: String,
            countryName: String?,
            context: Context
        ): Map<Form, Answer?> {
            val result = linkedMapOf<Form, Answer?>()

            customer.a().forEach { data ->
                val type = typeFromName(data.g(), data.f() ?: data.d()) ?: FieldType.UNDEFINED
                val defaultValue = data.b()

                val disabled = (
                        (matchesLoginKey(data.d(),loginBy) || data.i() == true) &&
                                !defaultValue.isNullOrBlank()
                        ) || (data.j() && data.h() && !defaultValue.isNullOrBlank())

                val options = data.e().mapIndexed { i, opt ->
                    Option(
                        id = i.toString(),
                        value = opt.b(),
                        label = opt.a(),
                        isDefault = opt.c() == true
                    )
                }

                val field = Form(
                    id = data.c(),
                    type = type,
                    question = data.f() ?: data.d(),
                    isRequired = data.j(),
                    isReadOnly = disabled,
                    isDisabled = data.h(),
                    placeholder = data.f(),
                    key = data.d(),
                    options = options,
                    countryName = countryName,
                    additional = data.a()
                )

                val initialValue = when (type) {
                    FieldType.Radio -> {
                        data.e().firstOrNull { it.b() == defaultValue }?.b()
                            ?: data.e().firstOrNull { it.c() == true }?.b()
                    }
                    FieldType.Checkbox -> {
                        if (!defaultValue.isNullOrBlank()) {
                            data.e().filter { o -> defaultValue.split(";").contains(o.b()) }.joinToString(";") { it.b() }
                        } else {
                            data.e().filter { it.c() == true }.joinToString(";") { it.b() }
                        }
                    }
                    else -> defaultValue
                }

                val answer = initialValue?.let { v ->
                    val display = when (type) {
                        FieldType.DatePicker, FieldType.DateRange, FieldType.TimePicker, FieldType.DateTimePicker -> {
                            formatDate(context, type, v) ?: v
                        }
                        FieldType.File, FieldType.TakePhoto -> v.split("/").last()
                        FieldType.Star -> {
                            val starValue = v.toIntOrNull()
                            if (starValue != null && starValue > 0) {
                                data.e().firstOrNull { it.b() == starValue.toString() }?.a()
                                    ?: data.e().getOrNull(starValue - 1)?.a()
                            } else ""
                        }
                        FieldType.Location -> {
                            val parts = v.split(*charArrayOf())
                            if (parts.size >= 3) parts[2] else v
                        }
                        else -> v
                    }
                    Answer(v, display)
                }

                result[field] = answer
            }

            return result
        }

        fun fromPrireTraForm(
            prireTraFormResponse: PrireTraFormResponse,
            user: RenewInfo?,
            isNeedGlobalId: Boolean,
            language: String,
            countryName: String?,
            loginBy: String,
            context: Context
        ): Map<Form, Answer?> {
            return fromRegistrationForms(
                registrationForm = prireTraFormResponse.a().e() ?: emptyList(),
                user = user,
                customer = null,
                isNeedGlobalId = isNeedGlobalId,
                language = language,
                countryName = countryName,
                loginBy = loginBy,
                context = context
            )
        }

        fun fromTaskDetail(
            from: TaskDetailResponse,
            globalReadOnly: Boolean,
            countryName: String?,
            context: Context
        ): Map<Form, Answer?> {
            val language = Locale.getDefault().displayLanguage
            val fields = from.f()?.sortedWith { s1, s2 ->
                compareValues(s1.f(), s2.f())
            }?.map { data ->
                val qLabelN = data.c()?.b()?.a()
                val qLabelI = data.c()?.b()?.b()

                val question = data.d().orEmpty()

                val typeNumber = typeFromName(data.g(), data.d()) ?: FieldType.UNDEFINED
                val key = data.b()

                val label = when {
                    language.equals("", true) && !qLabelN.isNullOrBlank() -> qLabelN
                    else -> data.c()?.a()?.a().orEmpty()
                }

                val placeHolderLabel = when {
                    language.equals("", true) && !qLabelI.isNullOrBlank() -> qLabelI
                    else -> data.c()?.a()?.b().orEmpty()
                }

                val disabled = data.j() == true

                val answerFromTask = from.d()?.c()?.firstOrNull { it.b() == data.b() }
                val defaultValue = answerFromTask?.a()

                val readOnly = (globalReadOnly || (
                        (data.i() == true && !defaultValue.isNullOrBlank())
                                || (data.j() == true && data.h() == true && !defaultValue.isNullOrBlank())
                        ))
                val required = data.h() == true

                val options = data.e()?.mapIndexed { i, opt -> opt.a(i) }
                    ?.sortedWith(compareBy(
                        { it.e() },
                        { it.c() },
                    ))
                    ?.map { opt ->
                        Option(
                            id = opt.b(),
                            value = opt.f(),
                            label = if (language.equals("", true)) opt.d()?.b()?.a() ?: opt.f()
                            else opt.d()?.a()?.a() ?: opt.f(),
                            isDefault = opt.g() ?: false
                        )
                    } ?: listOf()

                Form(
                    id = key,
                    type = typeNumber,
                    question = label,
                    isRequired = disabled,
                    isReadOnly = readOnly,
                    isDisabled = required,
                    placeholder = placeHolderLabel,
                    key = question,
                    options = options,
                    countryName = countryName,
                    additional = data.a()
                )
            } ?: listOf()

            val result = linkedMapOf<Form, Answer?>().apply {
                fields.forEach { field ->
                    val answer = from.d()?.c()?.firstOrNull { it.b() == field.id }
                    val answerType = typeFromName(answer?.d(), answer?.c()) ?: FieldType.UNDEFINED

                    val mappedValue = when (answerType) {
                        FieldType.Radio -> {
                            field.options.firstOrNull { it.value == answer?.a() }?.value
                                ?: field.options.firstOrNull { it.isDefault }?.value
                        }
                        FieldType.Checkbox -> {
                            val ansValue = answer?.a()
                            if (!ansValue.isNullOrBlank()) {
                                field.options.filter { opt -> ansValue.split(";").contains(opt.value) }.joinToString(";") { it.value }
                            } else {
                                field.options.filter { it.isDefault }.joinToString(";") { it.value }
                            }
                        }
                        else -> answer?.a()
                    }

                    val displayText = when (answerType) {
                        FieldType.DatePicker, FieldType.DateRange, FieldType.TimePicker, FieldType.DateTimePicker -> {
                            mappedValue?.let { formatDate(context, answerType, it) } ?: mappedValue
                        }
                        FieldType.File, FieldType.TakePhoto -> {
                            mappedValue?.split("/")?.last()
                        }
                        FieldType.Star -> {
                            val starValue = mappedValue?.toIntOrNull()
                            if (starValue != null && starValue > 0) {
                                field.options.firstOrNull { it.value == starValue.toString() }?.label
                                    ?: field.options.getOrNull(starValue - 1)?.label
                            } else ""
                        }
                        FieldType.Location -> {
                            val parts = (mappedValue ?: "").split(*charArrayOf())
                            if (parts.size >= 3) parts[2] else mappedValue
                        }
                        else -> mappedValue
                    }

                    put(field, mappedValue?.let { Answer(it, displayText, null) })
                }
            }

            return result
        }

        fun fromRegistrationForms(
            registrationForm: List<RegistrationForm>,
            user: RenewInfo?,
            customer: ResponseCardDetail.Customer?,
            isNeedGlobalId: Boolean,
            language: String,
            countryName: String?,
            loginBy: String,
            context: Context
        ): Map<Form, Answer?> {
            val result = linkedMapOf<Form, Answer?>()
            val emojiAwareFilter = LetterInputFilter(true)

            registrationForm.mapIndexed { i, form -> form.a(i) }
                .sortedWith(compareBy(
                    { it.h() },
                    { it.d() },
                ))
                .forEach { form ->

                    val fromLanguage = language.equals("", true)

                    val type = typeFromName(form.i(), form.f()) ?: FieldType.UNDEFINED

                    val value: String? = when {
                        form.f().equals("name", true) -> customer?.h()?.let { emojiAwareFilter.filterString(it) }
                        form.f().equals("phone", true) || form.i().equals("", true) -> normalizePhone(user, customer)
                        form.f().equals("email", true) -> customer?.f()
                        form.f().equals("", true) -> customer?.k()?.lowercase()
                        form.f().equals("birthday", true) -> customer?.b()
                        form.f().equals("city", true) -> customer?.c()
                        form.f().equals("address", true) -> customer?.a()
                        form.f().equals("occupation", true) -> customer?.i()
                        customer?.e() != null -> customer.e()?.firstOrNull { it.a() == form.f() }?.b()
                        else -> null
                    }

                    val disabled = (matchesLoginKey(form.f(),loginBy) || form.k()) && !value.isNullOrBlank() || form.l() && form.j() && !value.isNullOrBlank()

                    val defaultValue = when (type) {
                        FieldType.Radio -> {
                            form.g()?.firstOrNull { it.f() == value }?.f()
                                ?: form.g()?.firstOrNull { it.g() == true }?.f()
                        }
                        FieldType.Checkbox -> {
                            form.g()?.filter { opt -> if (!value.isNullOrBlank()) value.split(";").contains(opt.f()) else opt.g() == true }?.joinToString(";") { it.f() }
                        }
                        else -> value
                    }

                    val questionKey = form.c()
                    val key = form.f()

                    val n = if (fromLanguage) form.e()?.b()?.a() ?: form.f() else form.e()?.a()?.a() ?: form.f()
                    val y = if (fromLanguage) form.e()?.b()?.b() ?: form.f() else form.e()?.a()?.b() ?: form.f()

                    val question = n
                    val label = y

                    val options = form.g()?.mapIndexed { i, opt -> opt.a(i) }
                        ?.sortedWith(compareBy(
                            { it.e() },
                            { it.c() },
                        ))
                        ?.map { opt ->
                            Option(
                                id = opt.b(),
                                value = opt.f(),
                                label = if (fromLanguage) opt.d()?.b()?.a() ?: opt.f() else opt.d()?.a()?.a() ?: opt.f(),
                                isDefault = opt.g() ?: false
                            )
                        } ?: listOf()

                    val formField = Form(
                        id = questionKey,
                        type = type,
                        question = question,
                        isRequired = form.l(),
                        isReadOnly = disabled,
                        isDisabled =  form.j(),
                        placeholder = label,
                        key = key,
                        options = options,
                        countryName = countryName,
                        additional = form.b()
                    )

                    result[
                        formField
                    ] = if (defaultValue != null) {
                        val displayText = when (formField.type) {
                            FieldType.DatePicker, FieldType.DateRange, FieldType.TimePicker, FieldType.DateTimePicker -> {
                                formatDate(context, formField.type, defaultValue) ?: defaultValue
                            }
                            FieldType.File, FieldType.TakePhoto -> {
                                defaultValue.split("/").last()
                            }
                            FieldType.Star -> {
                                val starValue = defaultValue.toIntOrNull()
                                if (starValue != null && starValue > 0) {
                                    formField.options.firstOrNull { it.value == starValue.toString() }?.label
                                        ?: formField.options.getOrNull(starValue - 1)?.label
                                } else ""
                            }
                            FieldType.Location -> {
                                val parts = defaultValue.split(*charArrayOf())
                                if (parts.size >= 3) parts[2] else defaultValue
                            }
                            else -> defaultValue
                        }

                        Answer(defaultValue, displayText, null)
                    } else null
                }

            if (isNeedGlobalId) {
                result[Form(
                    id = "Global ID",
                    type = FieldType.Text,
                    question = "Global ID",
                    isRequired = true,
                    isReadOnly = false,
                    isDisabled = false,
                    placeholder = "Global ID",
                    key = "Global ID",
                    options = emptyList(),
                    countryName = countryName,
                    additional = null
                )] = null
            }

            return result
        }

        fun fromPrivilegeSurvey(
            privilege: JalleTro?,
            countryName: String?
        ): Map<Form, Answer?> {
            if(privilege?.g() != true && privilege?.h() != true){
                throw IllegalStateException("doesn't have any survey")
            }

            val fields = privilege.p()?.map { data ->
                Form(
                    id = data.getId(),
                    type = typeFromName(data.e(), data.d()) ?: FieldType.UNDEFINED,
                    question = data.d() ?: "",
                    isRequired = data.h() ?: false,
                    isReadOnly = data.g() == true,
                    isDisabled = data.f() == true,
                    placeholder = data.c() ?: "",
                    key = data.d() ?: "",
                    options = data.b()?.map { opt ->
                        Option(
                            id = opt.a().toString(),
                            value = opt.a().toString(),
                            label = opt.a(),
                            isDefault = opt.b()
                        )
                    } ?: emptyList(),
                    countryName = countryName,
                    additional = data.a()
                )
            } ?: listOf()

            val result = linkedMapOf<Form, Answer?>().apply {
                fields.forEach { field ->
                    val determinedValue = when (field.type) {
                        FieldType.Radio -> {
                            field.options.firstOrNull { it.isDefault }?.value
                        }
                        FieldType.Checkbox -> {
                            field.options.filter { it.isDefault }.joinToString(";") { it.value }
                        }
                        else -> null
                    }

                    put(field, if (!determinedValue.isNullOrBlank()) Answer(determinedValue, determinedValue, null) else null)
                }
            }

            return result
        }

        fun typeFromName(typeStr: String?, name: String?): FieldType? {
            return parseTypeFromKeys(typeStr = typeStr, name = listOfNotNull(name))
        }

        private fun parseTypeFromKeys(typeStr: String?, name: List<String>): FieldType? {
            if (typeStr == null || typeStr.isBlank()) return null
            return when {
                typeStr.equals("city", true) -> FieldType.Cities
                typeStr.equals("snapreceipt", true) -> FieldType.Image
                typeStr.equals("heremap", true) -> FieldType.Location
                hasBirthdayKey(name) -> FieldType.Birthday
                else -> {
                    FieldType.values().firstOrNull { ft ->
                        ft.name.equals(typeStr, true)
                    } ?: FieldType.UNDEFINED
                }
            }
        }
    }
}
