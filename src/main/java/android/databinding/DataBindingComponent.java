package android.databinding;

/**
 * データバインディングのコンポーネント（このアプリのレイアウトはバインディングアダプタを持たない）
 */
public interface DataBindingComponent {
}
