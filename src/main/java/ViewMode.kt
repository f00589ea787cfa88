/**
 * Lists four view modes as enum constants, ordered as declared.
 */
enum class ViewMode { DASHBOARD, SIMPLE, COMPLETE, MATCHING }
