package unnamed;

// SKELETON
public class FontDataPicker {
}
