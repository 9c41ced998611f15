package com.prilarex.android.main

import androidx.lifecycle.LiveData
import com.prilarex.android.http.models.NavigationTabData

/** What the main screen's bottom bar does: show these tabs, or hide. */
sealed class MainUiState {
    data class Navigate(val tabs: LiveData<List<NavigationTabData>>) : MainUiState()
    object Hide : MainUiState()
}
