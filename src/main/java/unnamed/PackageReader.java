package unnamed;

public class PackageReader {
}
