/*
 * Holds no state or behaviour of its own.
 */
package com.evleto.quickpro.ui.send;

import androidx.lifecycle.ViewModel;

public class SendViewModel extends ViewModel {
}
