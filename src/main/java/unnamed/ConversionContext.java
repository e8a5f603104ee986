package unnamed;

public class ConversionContext {
}
