/*
 * Turns several server descriptions of forms (customer rules, customer responses, registration
 * forms, task details, privilege surveys) into ordered maps from FormField to an optional
 * prefilled Answer. Each builder picks a FieldType for every entry, chooses a raw prefill value by
 * type, and derives display text from it. Radio takes one matching or default option value,
 * Checkbox joins option values with ";", dates go through formatDate, and File, Star and Location
 * values are shortened for display. Results are LinkedHashMaps, so iteration follows insertion
 * order, and because FormField is a data class, equal fields share one entry and the later value
 * wins.
 */
package app.form

import app.model.RenewInfo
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
import app.util.localizedString
import java.util.Locale

/**
 * Used as a map key by every builder, so equality and hashing cover all properties, including the
 * options list and additional; two entries differing only in options stay separate keys.
 */
data class FormField(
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
    /**
     * parseTypeFromKeys matches server type strings against these constant names
     * case-insensitively, so renaming a constant changes which incoming type strings resolve to
     * it; UNDEFINED is the fallback when no name matches.
     */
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

    /**
     * value is what goes into Answer.value and is compared against stored answers; label is only
     * shown. Checkbox answers are several option values joined with ";" and matched back by
     * splitting on ";".
     */
    data class Option(
        val id: String,
        val value: String,
        val label: String?,
        val isDefault: Boolean,
    )

    /**
     * value is the raw string kept for the field and display is the text shown for it; every
     * builder here leaves extra as null.
     */
    data class Answer(
        val value: String,
        val display: String?,
        val extra: Parcelable? = null
    )

    companion object {

        /**
         * True when any entry contains "birthday", "tanggal lahir" or "birth day", ignoring case
         * and allowing any whitespace inside the two-word forms. For example, the name "Tanggal
         * Lahir" matches.
         */
        private fun hasBirthdayKey(list: List<String>): Boolean {
            val pattern = "birthday|tanggal\\s*lahir|birth\\s*day".toRegex(RegexOption.IGNORE_CASE)
            return list.any { it.contains(pattern) }
        }

        /**
         * Parses with tryParse, which yields null instead of throwing on a mismatch. The result is
         * null when parsing fails or the type is not date-like, and every caller then falls back
         * to the raw string with ?:.
         */
        fun formatDate(context: Context, type: FieldType, dateString: String): String? {
            var formattedDate: String? = null

            when (type) {
                FieldType.TimePicker -> {
                    val dateFormatInput = DateFormat("")
                    val localTime = dateFormatInput.tryParse(dateString, false)

                    // The output pattern follows the device's 12/24-hour setting, so the same
                    // stored value can display differently on two devices.
                    val dateFormatOutput = if (android.text.format.DateFormat.is24HourFormat(context)) {
                        DateFormat("")
                    } else {
                        DateFormat("")
                    }

                    formattedDate = localTime?.format(dateFormatOutput)?.toUpperCaseAll()
                }
                // Input must be "yyyy-MM-dd HH:mm". Output is a day-month-year date plus a 24-hour
                // time, or a 12-hour time with a marker, and the result then passes through
                // toUpperCaseAll.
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
                // Both types are parsed as one "yyyy-MM-dd" value. Any other shape, such as two
                // dates in one string, fails the parse, so the caller shows the raw text. No case
                // change is applied here.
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

        /**
         * Replaces each regex match with its uppercase form in the default locale and leaves the
         * rest of the string unchanged.
         */
        private fun String.toUpperCaseAll(): String {
            val pattern = Regex("""""")
            return this.replace(pattern) { it.value.uppercase(Locale.getDefault()) }
        }

        /**
         * The first matching branch wins. The exact-key checks come before the substring checks,
         * and past-question phrases are tested before "upload" and "race". A key such as "Have you
         * ever raced?" therefore becomes Radio, not Select. Keys matching nothing become TextArea.
         */
        private fun inferFieldType(data: CustomerDataRules): FieldType {
            return when {
                data.key.equals("name", true) -> FieldType.Text
                data.key.equals("phone", true) -> FieldType.Phone
                data.key.equals("email", true) -> FieldType.Email
                data.key.equals("birthday", true) -> FieldType.Birthday
                isPastQuestion(data.key) -> FieldType.Radio
                data.key.equals("", true) -> FieldType.Radio
                data.key.equals("city", true) -> FieldType.Cities
                isUploadKey(data.key) -> FieldType.File
                isRaceKey(data.key) -> FieldType.Select
                else -> FieldType.TextArea
            }
        }

        /**
         * Known keys map to string resources and any other key is returned verbatim as the label.
         * fromCustomerRules also uses the result as the placeholder.
         */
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
            // Nothing changes unless both the customer phone and the user's phoneCode are
            // non-blank; otherwise the phone is returned as is, possibly null. Example: with phone
            // "8123" and a dial code of 44, "+" is added to give "+8123". That does not start with
            // "+44", so every digit after "+" is kept and prefixed, giving "+448123".
            var number = customer?.phone
            val iso = user?.phoneCode
            if (!number.isNullOrBlank() && !iso.isNullOrBlank()) {
                if (!number.startsWith("+")) number = "+$number"
                val dial = "+${PhoneNumberHelper.dialCodeForCountry(iso)}"
                if (!number.startsWith(dial)) {
                    // Drops only the leading "+", so the existing digits are kept after the dial
                    // code rather than replaced.
                    val suffix = number.substring(1, number.length)
                    number = dial + suffix
                }
            }
            return number
        }

        /**
         * A case-insensitive substring test in the default locale, so the phrase can sit anywhere
         * in the key.
         */
        private fun isPastHistoryQuestion(key: String): Boolean {
            return key.lowercase(Locale.getDefault()).contains("have you ever")
        }

        /**
         * Matches either Indonesian phrase. fromCustomerRules also uses this to pick the locale
         * argument for the yes/no labels.
         */
        private fun isIndonesianPastQuestion(key: String): Boolean {
            return key.lowercase(Locale.getDefault()).contains("apakah anda") ||
                    key.lowercase(Locale.getDefault()).contains("kamu pernah")
        }

        /**
         * Both helpers are case-insensitive substring tests, so "Upload KTP" and "PHOTO_UPLOAD"
         * both count as upload keys.
         */
        private fun isUploadKey(key: String): Boolean = key.contains("upload", true)
        private fun isRaceKey(key: String): Boolean = key.contains("race", true)

        private fun isPastQuestion(key: String): Boolean =
            isPastHistoryQuestion(key) || isIndonesianPastQuestion(key)


        /**
         * A field whose key equals the login identifier, or is "birthday", gets locked by the
         * callers once it has a non-blank prefill.
         */
        private fun matchesLoginKey(key: String, loginBy: String): Boolean {
            return key.equals(loginBy, true) || key.equals("birthday", true)
        }

        /**
         * Only rules with isActive == true are used, and a null flag counts as inactive. A null
         * input list yields an empty map, or just the Global ID entry. Every produced field is
         * required and never isDisabled. Locking goes through isReadOnly instead, which is set
         * only when the prefill is non-blank and the key is the login key or "birthday".
         */
        fun fromCustomerRules(
            context: Context,
            input: List<CustomerDataRules>?,
            user: RenewInfo?,
            customer: ResponseCardDetail.Customer?,
            isNeedGlobalId: Boolean,
            countryName: String?,
            loginBy: String,
            fromRegistration: Boolean = false
        ): Map<FormField, Answer?> {
            val result = linkedMapOf<FormField, Answer?>()
            // The fromRegistration flag is passed through to the filter that cleans the customer
            // name below.
            val emojiAwareFilter = LetterInputFilter(fromRegistration)

            // Indexing runs after filtering, so ids count active rules only. With rules [a
            // (inactive), b, c], b gets id "0" and c gets id "1".
            input?.filter { it.isActive == true }?.forEachIndexed { i, data ->
                val type = inferFieldType(data)
                // This lookup is used only when none of the fixed keys below match, and it takes
                // the first customer data entry with an exactly equal key.
                val stValue = customer?.data?.firstOrNull { it.key == data.key }?.value

                val value: String? = when {
                    data.key.equals("name", true) -> customer?.name?.let { emojiAwareFilter.filterString(it) }
                    data.key.equals("phone", true) -> normalizePhone(user, customer)
                    data.key.equals("email", true) -> customer?.email
                    data.key.equals("", true) -> customer?.sex?.lowercase()
                    data.key.equals("birthday", true) -> customer?.birthday
                    data.key.equals("city", true) -> customer?.city
                    data.key.equals("address", true) -> customer?.address
                    data.key.equals("occupation", true) -> customer?.occupation
                    // The TextFormatter extension nullIfBlank is brought into scope with `with`,
                    // and only here does a value come from the customer's free-form data.
                    stValue != null -> with(TextFormatter) { stValue.nullIfBlank() }
                    else -> null
                }

                // The first character is title-cased in the default locale, so an unmapped key
                // like "occupation" shows as "Occupation".
                val question = localizedLabel(context, data.key).replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
                val placeholder = question

                // A prefilled login-key or birthday field becomes read-only, but a blank or
                // missing value leaves it editable, so the user can still fill it in.
                val disabled = !value.isNullOrBlank() && matchesLoginKey(data.key,loginBy)

                // Only gender, Radio and race keys get options; every other field has an empty
                // list.
                val options: List<Option> = when {
                    data.key.equals("", true) -> listOf(
                        Option("male", "male", context.getString(R.string.male), value == "male"),
                        Option("female", "female", context.getString(R.string.female), value == "female")
                    )
                    // Neither yes/no option is marked default, so a Radio answer exists only when
                    // the prefilled value equals one option's value.
                    type == FieldType.Radio -> listOf(
                        Option("yes", "yes", localizedString(
                            context = context,
                            resId = R.string.label_text_yes,
                            if(isIndonesianPastQuestion(data.key))"" else ""
                        ), false),
                        Option("", "", localizedString(
                            context = context,
                            resId = R.string.label_text_no,
                            if(isIndonesianPastQuestion(data.key))"" else ""), false)
                    )
                    // The race choices are fixed, with id, value and label all equal. The field
                    // type is Select, so defaultValue is the raw customer value, whether or not it
                    // is in this list.
                    isRaceKey(data.key) -> listOf("Malay", "Chinese", "Indian/Others", "Non-Malaysian")
                        .map { Option(id = it, value = it, label = it, isDefault = false) }
                    else -> emptyList()
                }

                // Radio keeps the value only if it equals an option value, and otherwise takes the
                // first default option. Checkbox keeps the options named in the value, in option
                // order. Example: value "b;x;a" with options a, b, c gives "a;b", and the unknown
                // "x" is dropped.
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

                // isDisabled is fixed at false, so only isReadOnly distinguishes locked fields
                // built here.
                val field = FormField(
                    id = i.toString(),
                    type = type,
                    question = question,
                    isRequired = true,
                    isReadOnly = disabled,
                    isDisabled = false,
                    placeholder = placeholder,
                    key = data.key,
                    options = options,
                    countryName = countryName,
                    additional = null
                )

                // A null defaultValue still inserts the field with a null answer, so every active
                // rule appears in the map.
                result[field] = defaultValue?.let { v ->
                    val answerDisplay = when (type) {
                        FieldType.DatePicker, FieldType.DateRange, FieldType.TimePicker, FieldType.DateTimePicker -> {
                            formatDate(context, type, v) ?: v
                        }
                        // Keeps only the last path segment, so "uploads/2/photo.jpg" displays as
                        // "photo.jpg".
                        FieldType.File, FieldType.TakePhoto -> v.split("/").last()
                        // First looks for an option whose value is the number, then falls back to
                        // the option at position n-1. Example: "3" with option values "a", "b",
                        // "c" shows the third label. Zero, negative or non-numeric input shows "",
                        // and a number past the list shows null.
                        FieldType.Star -> {
                            val starValue = v.toIntOrNull()
                            if (starValue != null && starValue > 0) {
                                field.options.firstOrNull { it.value == starValue.toString() }?.label
                                    ?: field.options.getOrNull(starValue - 1)?.label
                            } else ""
                        }
                        // With three or more ";"-separated parts, the third is shown, so
                        // "a;b;Label" displays "Label"; shorter values show unchanged.
                        FieldType.Location -> {
                            val parts = v.split(";")
                            if (parts.size >= 3) parts[2] else v
                        }
                        else -> v
                    }

                    Answer(v, answerDisplay)
                }
            }

            // Added after the loop with a null answer, so in the linked map it is always the last
            // entry.
            if (isNeedGlobalId) {
                result[
                    FormField(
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

        /**
         * Unlike the other builders, every entry of customer.data is included as is: there is no
         * active filter and no sorting. Option ids are their positions. Both the type lookup and
         * the birthday check use the question text, falling back to the name.
         */
        fun fromCustomerResponse(
            customer: CustomerResponse,
            loginBy: String,
            countryName: String?,
            context: Context
        ): Map<FormField, Answer?> {
            val result = linkedMapOf<FormField, Answer?>()

            customer.data.forEach { data ->
                val type = typeFromName(data.type, data.question ?: data.name) ?: FieldType.UNDEFINED
                val defaultValue = data.answer

                // Read-only needs a non-blank answer plus either a login/birthday key, an
                // isReadonly flag, or being both required and disabled. A disabled optional field
                // with an answer stays editable here.
                val disabled = (
                        (matchesLoginKey(data.name,loginBy) || data.isReadonly == true) &&
                                !defaultValue.isNullOrBlank()
                        ) || (data.isRequired && data.isDisabled && !defaultValue.isNullOrBlank())

                val options = data.options.mapIndexed { i, opt ->
                    Option(
                        id = i.toString(),
                        value = opt.value,
                        label = opt.label,
                        isDefault = opt.isDefault == true
                    )
                }

                val field = FormField(
                    id = data.id,
                    type = type,
                    question = data.question ?: data.name,
                    isRequired = data.isRequired,
                    isReadOnly = disabled,
                    isDisabled = data.isDisabled,
                    placeholder = data.placeholder,
                    key = data.name,
                    options = options,
                    countryName = countryName,
                    additional = data.additional
                )

                // Radio and Checkbox values are checked against the response's own option list,
                // which has the same values as the mapped options.
                val initialValue = when (type) {
                    FieldType.Radio -> {
                        data.options.firstOrNull { it.value == defaultValue }?.value
                            ?: data.options.firstOrNull { it.isDefault == true }?.value
                    }
                    FieldType.Checkbox -> {
                        if (!defaultValue.isNullOrBlank()) {
                            data.options.filter { o -> defaultValue.split(";").contains(o.value) }.joinToString(";") { it.value }
                        } else {
                            data.options.filter { it.isDefault == true }.joinToString(";") { it.value }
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
                                data.options.firstOrNull { it.value == starValue.toString() }?.label
                                    ?: data.options.getOrNull(starValue - 1)?.label
                            } else ""
                        }
                        FieldType.Location -> {
                            val parts = v.split(";")
                            if (parts.size >= 3) parts[2] else v
                        }
                        else -> v
                    }
                    Answer(v, display)
                }

                // Entries whose type came out UNDEFINED are still kept, with their raw answer.
                result[field] = answer
            }

            return result
        }

        /**
         * Passes no customer, so every prefill value is null. Answers here can come only from
         * Radio and Checkbox option defaults, and a null registration list gives an empty form, or
         * only Global ID.
         */
        fun fromPrireTraForm(
            prireTraFormResponse: PrireTraFormResponse,
            user: RenewInfo?,
            isNeedGlobalId: Boolean,
            language: String,
            countryName: String?,
            loginBy: String,
            context: Context
        ): Map<FormField, Answer?> {
            return fromRegistrationForms(
                registrationForm = prireTraFormResponse.data.registrationForm ?: emptyList(),
                user = user,
                customer = null,
                isNeedGlobalId = isNeedGlobalId,
                language = language,
                countryName = countryName,
                loginBy = loginBy,
                context = context
            )
        }

        /**
         * Questions are sorted by order using a stable sort, so equal orders keep input order. A
         * null question list yields an empty map. Each field's id is the question id, which later
         * matches the task answer, while key holds the question name.
         */
        fun fromTaskDetail(
            from: TaskDetailResponse,
            globalReadOnly: Boolean,
            countryName: String?,
            context: Context
        ): Map<FormField, Answer?> {
            // displayLanguage is the language's display name, not a code, and it drives both label
            // selection and option labels below.
            val language = Locale.getDefault().displayLanguage
            val fields = from.questions?.sortedWith { s1, s2 ->
                compareValues(s1.order, s2.order)
            }?.map { data ->
                val qLabelN = data.label?.id?.label
                val qLabelI = data.label?.id?.placeholder

                val question = data.name.orEmpty()

                val type = typeFromName(data.type, data.name) ?: FieldType.UNDEFINED
                val key = data.id

                // The localized label is used only when the language check passes and the label is
                // non-blank; otherwise the English label is used, or "" when it is missing.
                val label = when {
                    language.equals("", true) && !qLabelN.isNullOrBlank() -> qLabelN
                    else -> data.label?.en?.label.orEmpty()
                }

                val placeHolderLabel = when {
                    language.equals("", true) && !qLabelI.isNullOrBlank() -> qLabelI
                    else -> data.label?.en?.placeholder.orEmpty()
                }

                val required = data.isRequired == true

                val answerFromTask = from.task?.answers?.firstOrNull { it.id == data.id }
                val defaultValue = answerFromTask?.answer

                // globalReadOnly locks every field. Otherwise a field is locked only if it has a
                // non-blank answer and is either read-only, or both required and disabled.
                val readOnly = (globalReadOnly || (
                        (data.isReadonly == true && !defaultValue.isNullOrBlank())
                                || (data.isRequired == true && data.isDisabled == true && !defaultValue.isNullOrBlank())
                        ))
                val disabled = data.isDisabled == true

                // Each option's original position is recorded before sorting, so options with
                // equal order keep their input order. Label selection falls back to the option
                // value when a label is missing.
                val options = data.options?.mapIndexed { i, opt -> opt.copy(index = i) }
                    ?.sortedWith(compareBy(
                        { it.order },
                        { it.index },
                    ))
                    ?.map { opt ->
                        Option(
                            id = opt.id,
                            value = opt.value,
                            label = if (language.equals("", true)) opt.label?.id?.label ?: opt.value
                            else opt.label?.en?.label ?: opt.value,
                            isDefault = opt.isDefault ?: false
                        )
                    } ?: listOf()

                FormField(
                    id = key,
                    type = type,
                    question = label,
                    isRequired = required,
                    isReadOnly = readOnly,
                    isDisabled = disabled,
                    placeholder = placeHolderLabel,
                    key = question,
                    options = options,
                    countryName = countryName,
                    additional = data.additional
                )
            } ?: listOf()

            val result = linkedMapOf<FormField, Answer?>().apply {
                fields.forEach { field ->
                    val answer = from.task?.answers?.firstOrNull { it.id == field.id }
                    // The type used for the answer comes from the answer itself, not from the
                    // field. With no task answer it is UNDEFINED, so mappedValue is null and no
                    // Radio or Checkbox default is applied.
                    val answerType = typeFromName(answer?.type, answer?.name) ?: FieldType.UNDEFINED

                    val mappedValue = when (answerType) {
                        FieldType.Radio -> {
                            field.options.firstOrNull { it.value == answer?.answer }?.value
                                ?: field.options.firstOrNull { it.isDefault }?.value
                        }
                        FieldType.Checkbox -> {
                            val ansValue = answer?.answer
                            if (!ansValue.isNullOrBlank()) {
                                field.options.filter { opt -> ansValue.split(";").contains(opt.value) }.joinToString(";") { it.value }
                            } else {
                                field.options.filter { it.isDefault }.joinToString(";") { it.value }
                            }
                        }
                        else -> answer?.answer
                    }

                    val displayText = when (answerType) {
                        FieldType.DatePicker, FieldType.DateRange, FieldType.TimePicker, FieldType.DateTimePicker -> {
                            // If formatting fails, the raw value is shown, and a null value stays
                            // null.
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
                            // A null value splits into one empty part, so the display falls back
                            // to mappedValue, which is null.
                            val parts = (mappedValue ?: "").split(";")
                            if (parts.size >= 3) parts[2] else mappedValue
                        }
                        else -> mappedValue
                    }

                    // Fields without a mapped value are still inserted with a null answer, so they
                    // keep their sorted place.
                    put(field, mappedValue?.let { Answer(it, displayText, null) })
                }
            }

            return result
        }

        /**
         * Forms are sorted by order, and ties keep their original list position. Values come from
         * fixed customer properties by name, or otherwise from customer data with the same key.
         * The language flag picks localized labels, falling back to the form name or option value.
         */
        fun fromRegistrationForms(
            registrationForm: List<RegistrationForm>,
            user: RenewInfo?,
            customer: ResponseCardDetail.Customer?,
            isNeedGlobalId: Boolean,
            language: String,
            countryName: String?,
            loginBy: String,
            context: Context
        ): Map<FormField, Answer?> {
            val result = linkedMapOf<FormField, Answer?>()
            val emojiAwareFilter = LetterInputFilter(true)

            registrationForm.mapIndexed { i, form -> form.copy(index = i) }
                .sortedWith(compareBy(
                    { it.order },
                    { it.index },
                ))
                .forEach { form ->

                    val fromLanguage = language.equals("", true)

                    val type = typeFromName(form.type, form.name) ?: FieldType.UNDEFINED

                    val value: String? = when {
                        form.name.equals("name", true) -> customer?.name?.let { emojiAwareFilter.filterString(it) }
                        // Phone values always go through normalizePhone, which adds the user's
                        // dial code when both the customer phone and the user's phone code are
                        // present.
                        form.name.equals("phone", true) || form.type.equals("", true) -> normalizePhone(user, customer)
                        form.name.equals("email", true) -> customer?.email
                        form.name.equals("", true) -> customer?.sex?.lowercase()
                        form.name.equals("birthday", true) -> customer?.birthday
                        form.name.equals("city", true) -> customer?.city
                        form.name.equals("address", true) -> customer?.address
                        form.name.equals("occupation", true) -> customer?.occupation
                        // The smart cast holds here because this branch is reached only when
                        // customer and its data are non-null; the first entry with a matching key
                        // wins.
                        customer?.data != null -> customer.data?.firstOrNull { it.key == form.name }?.value
                        else -> null
                    }

                    // && binds tighter than ||, so this reads as (login/birthday key or read-only,
                    // with a value) or (required, disabled and with a value).
                    val disabled = (matchesLoginKey(form.name,loginBy) || form.isReadonly) && !value.isNullOrBlank() || form.isRequired && form.isDisabled && !value.isNullOrBlank()

                    val defaultValue = when (type) {
                        FieldType.Radio -> {
                            form.options?.firstOrNull { it.value == value }?.value
                                ?: form.options?.firstOrNull { it.isDefault == true }?.value
                        }
                        FieldType.Checkbox -> {
                            // A non-blank value keeps the listed options and otherwise the
                            // defaults; a null options list makes the result null, so the field
                            // gets no answer.
                            form.options?.filter { opt -> if (!value.isNullOrBlank()) value.split(";").contains(opt.value) else opt.isDefault == true }?.joinToString(";") { it.value }
                        }
                        else -> value
                    }

                    // id is the server form id and key is the form name; these differ from
                    // fromTaskDetail, where key holds the question name.
                    val questionKey = form.id
                    val key = form.name

                    val question = if (fromLanguage) form.label?.id?.label ?: form.name else form.label?.en?.label ?: form.name
                    val placeholder = if (fromLanguage) form.label?.id?.placeholder ?: form.name else form.label?.en?.placeholder ?: form.name

                    val options = form.options?.mapIndexed { i, opt -> opt.copy(index = i) }
                        ?.sortedWith(compareBy(
                            { it.order },
                            { it.index },
                        ))
                        ?.map { opt ->
                            Option(
                                id = opt.id,
                                value = opt.value,
                                label = if (fromLanguage) opt.label?.id?.label ?: opt.value else opt.label?.en?.label ?: opt.value,
                                isDefault = opt.isDefault ?: false
                            )
                        } ?: listOf()

                    val formField = FormField(
                        id = questionKey,
                        type = type,
                        question = question,
                        isRequired = form.isRequired,
                        isReadOnly = disabled,
                        isDisabled =  form.isDisabled,
                        placeholder = placeholder,
                        key = key,
                        options = options,
                        countryName = countryName,
                        additional = form.additional
                    )

                    // The display text is built from formField.type and its sorted options, so
                    // Star positions count in sorted order.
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
                                val parts = defaultValue.split(";")
                                if (parts.size >= 3) parts[2] else defaultValue
                            }
                            else -> defaultValue
                        }

                        Answer(defaultValue, displayText, null)
                    } else null
                }

            // Added after all sorted forms, so it is always the last entry.
            if (isNeedGlobalId) {
                result[FormField(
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

        /**
         * Throws IllegalStateException unless hasSurvey or isSurvey is exactly true; a null
         * privilege fails the check too, because both safe calls give null.
         */
        fun fromPrivilegeSurvey(
            privilege: JalleTro?,
            countryName: String?
        ): Map<FormField, Answer?> {
            if(privilege?.hasSurvey != true && privilege?.isSurvey != true){
                throw IllegalStateException("doesn't have any survey")
            }

            // Questions keep their given order. Option id and value are both label.toString(), so
            // a null label turns into the text "null".
            val fields = privilege.questions?.map { data ->
                FormField(
                    id = data.id,
                    type = typeFromName(data.type, data.question) ?: FieldType.UNDEFINED,
                    question = data.question ?: "",
                    isRequired = data.isRequired ?: false,
                    isReadOnly = data.isReadonly == true,
                    isDisabled = data.isDisabled == true,
                    placeholder = data.placeholder ?: "",
                    key = data.question ?: "",
                    options = data.options?.map { opt ->
                        Option(
                            id = opt.label.toString(),
                            value = opt.label.toString(),
                            label = opt.label,
                            isDefault = opt.isDefault
                        )
                    } ?: emptyList(),
                    countryName = countryName,
                    additional = data.additional
                )
            } ?: listOf()

            // No stored answers are read. Radio gets its first default option, Checkbox joins its
            // defaults with ";", and any blank result gives a null answer. Display equals value.
            val result = linkedMapOf<FormField, Answer?>().apply {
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

        /**
         * Wraps the single name in a list and drops it when null, so the birthday check then sees
         * nothing.
         */
        fun typeFromName(typeStr: String?, name: String?): FieldType? {
            return parseTypeFromKeys(typeStr = typeStr, name = listOfNotNull(name))
        }

        /**
         * A null or blank type gives null, which callers turn into UNDEFINED. The three special
         * type strings are checked first and then the birthday name check, so type "text" named
         * "Birthday" becomes Birthday, while type "city" stays Cities whatever the name. Any other
         * string is matched against enum names, and UNDEFINED is used when none matches.
         */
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
