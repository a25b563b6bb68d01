/*
 * Holds no state or behaviour of its own.
 */
package com.evleto.quickpro.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
