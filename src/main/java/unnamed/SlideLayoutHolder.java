package unnamed;

public class SlideLayoutHolder {
}
