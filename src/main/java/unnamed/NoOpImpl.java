/*
 * Implements media3's LanguageFeatureSpan marker interface, adding no members.
 */
package unnamed;

import androidx.media3.common.text.LanguageFeatureSpan;

public final class NoOpImpl implements LanguageFeatureSpan
{
}
