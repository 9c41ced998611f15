// Stand-in for Hotwire Native's visit options (not served here).
package dev.hotwire.core.turbo.visit

enum class VisitAction { ADVANCE, REPLACE }

data class VisitOptions(val action: VisitAction = VisitAction.ADVANCE)
