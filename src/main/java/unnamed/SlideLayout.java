package unnamed;

public class SlideLayout {
}
