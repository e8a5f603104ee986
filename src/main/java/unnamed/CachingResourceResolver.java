/*
 * Resolves a file referenced from an already loaded context into another ContextHolder, loading
 * each target part only once per resolver. Both public methods find an OpcPackage from the current
 * level's source and pass it to resolveCached. resolveCached keys an instance-wide map by the
 * normalized part path and calls the subclass's loadResource only when that key has no entry.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public abstract class CachingResourceResolver {

   private final HashMap resolvedCache = new HashMap();

   /**
    * Removes a segment followed by "/.." in one replaceAll pass, so "/ppt/slides/../media/a.png"
    * becomes "/ppt/media/a.png".
    */
   private static String normalizePath(String path) {
      return path.replaceAll("/.[^/]*/\\.\\.", "");
   }

   private ContextHolder resolveCached(OpcPackage opcPackage, String fileIdentifier) throws IOException, XmlPullParserException {
      String packagePath = normalizePath(opcPackage.getPath());
      // A null stored value reads the same as a miss, so a part whose loadResource returned null
      // is loaded again on the next request.
      ContextHolder result = (ContextHolder) resolvedCache.get(packagePath);
      if (result == null) {
         // fileIdentifier goes only to loadResource. It plays no part in the cache key.
         result = loadResource(opcPackage, fileIdentifier);
         resolvedCache.put(packagePath, result);
      }
      return result;
   }

   protected abstract ContextHolder loadResource(OpcPackage opcPackage, String fileIdentifier) throws IOException, XmlPullParserException;

   public final ContextHolder resolveRelative(ContextHolder currentLevel, String fileIdentifier) throws IOException, XmlPullParserException {
      OpcPackage opcPackage = currentLevel.getSource().getPartRelatedTo(fileIdentifier);
      return resolveCached(opcPackage, fileIdentifier);
   }

   /**
    * The part is looked up by the given URI instead of through the relationship named by
    * fileIdentifier. Caching and loading are the same as resolveRelative.
    */
   public final ContextHolder resolveRelativeWithType(ContextHolder currentLevel, String fileIdentifier, String oldRelationURI) throws IOException, XmlPullParserException {
      OpcPackage opcPackage = currentLevel.getSource().getPart(oldRelationURI);
      return resolveCached(opcPackage, fileIdentifier);
   }

}
