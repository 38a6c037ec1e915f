/*
 * An AppCompatActivity with no members of its own, shared as a common base.
 */
package co.belvirex.app.modules.base

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
