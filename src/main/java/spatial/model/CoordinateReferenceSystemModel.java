package spatial.model;

/**
 * The model of the coordinate reference systems. SpatialExtenderModel keeps a field of this
 * type; nothing reads or sets it.
 */
public class CoordinateReferenceSystemModel
{
}
