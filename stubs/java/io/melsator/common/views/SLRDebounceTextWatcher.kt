/*
 * Stand-in for the MelsaTor shared module's debounced text watcher: the text is handed on once
 * it has not changed for debounceTime milliseconds.
 */
package io.melsator.common.views

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SLRDebounceTextWatcher(
    private val debounceTime: Long,
    private val scope: CoroutineScope,
    private val onText: (String?) -> Unit,
) : TextWatcher {
    private var job: Job? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString()
        job?.cancel()
        job = scope.launch {
            delay(debounceTime)
            onText(text)
        }
    }
}
