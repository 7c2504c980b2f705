package layout.organic.cage;

/** Tag type that selects the package-level constructors of helper classes. */
class AccessTag
{
}
