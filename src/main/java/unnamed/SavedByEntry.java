/*
 * Pair of a user name and a save location, compared by value in equals and hashCode.
 */
package unnamed;

public class SavedByEntry {
   private String userName;
   private String saveLocation;

   public SavedByEntry(String userName, String saveLocation) {
      this.userName = userName;
      this.saveLocation = saveLocation;
   }

   public String getUserName() {
      return this.userName;
   }

   public String getSaveLocation() {
      return this.saveLocation;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if(other == this) {
         result = true;
      } else if(!(other instanceof SavedByEntry)) {
         result = false;
      } else {
         SavedByEntry entry = (SavedByEntry)other;
         // Both fields are dereferenced here and in hashCode, so neither may be null.
         result = entry.userName.equals(this.userName) && entry.saveLocation.equals(this.saveLocation);
      }

      return result;
   }

   @Override
   public int hashCode() {
      byte prime = 13;
      // The hash is (h(userName) + 377) * 13 + h(saveLocation). For example, hashes 1 and 2 give
      // 378 * 13 + 2 = 4916, and equal entries always hash alike.
      int result = 29 * prime;
      result = (this.userName.hashCode() + result) * prime;
      result += this.saveLocation.hashCode();
      return result;
   }

   @Override
   public String toString() {
      return "SavedByEntry[userName=" + this.getUserName() + ",saveLocation=" + this.getSaveLocation() + "]";
   }
}
