// Stand-in for the yazeed44 image picker's landscape variant: the same picker; PhotoPicker starts it
// with "orientation" true, which turns it to landscape.
package net.yazeed44.imagepicker;

public class PickerActivity_Landscape extends PickerActivity {
}
