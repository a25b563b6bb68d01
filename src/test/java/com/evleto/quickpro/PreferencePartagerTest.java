/*
 * Checks that PreferencePartager stores each of four account values and reads each back unchanged,
 * and that getIdMarchand gives "" before anything is saved; it needs only the Robolectric
 * application context.
 */
package com.evleto.quickpro;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evleto.quickpro.models.PreferencePartager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencePartagerTest {

    @Test
    public void eachSavedAccountDetailReadsBackAndAnUnsetOneReadsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        // Read before any save: an unset value reads as "", not null.
        assertEquals("", PreferencePartager.getIdMarchand(context));

        // Each value is saved through its own setter, so a mix-up of keys would show as a wrong
        // value in the reads below.
        PreferencePartager.saveAbonneID("A-1", context);
        PreferencePartager.saveUserPseudo("marie", context);
        PreferencePartager.saveIdMarchand("M-9", context);
        PreferencePartager.saveUserDesignation("caissier", context);

        assertEquals("A-1", PreferencePartager.getAbonneID(context));
        assertEquals("marie", PreferencePartager.getUserPseudo(context));
        assertEquals("M-9", PreferencePartager.getIdMarchand(context));
        assertEquals("caissier", PreferencePartager.getDesignation(context));
    }
}
