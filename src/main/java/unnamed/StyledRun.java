/*
 * Exposes a run's text together with the character properties that format it.
 */
package unnamed;

import org.apache.poi.wpf.ICharacterProperties;

public interface StyledRun {

   String getText();

   ICharacterProperties getCharacterProperties();
}
