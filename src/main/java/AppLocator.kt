// Anchor class used to find the jar's folder when searching for the backend.
object AppLocator
