// Stand-in for the file picker library (droidninja filepicker), not served by the registry:
// the document sort orders the callers name. The stand-in picker hands sorting to the system picker.
package droidninja.filepicker.models.sort;

public enum SortingTypes {
    name, none
}
