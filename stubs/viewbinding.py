# Stand-in for Android's view binding: writes a <Layout>Binding class per layout of res/ (argv 1) into argv 2.
import os, sys, xml.etree.ElementTree as ET

res, out = sys.argv[1:]
ID = '{http://schemas.android.com/apk/res/android}id'
pkg = 'com.syrovik.question.sqgzz'
folder = os.path.join(out, *pkg.split('.'), 'databinding')
os.makedirs(folder, exist_ok=True)
for file in os.listdir(f'{res}/layout'):
    layout = file[:-4]
    name = ''.join(part.title() for part in layout.split('_')) + 'Binding'
    views = ''
    for e in ET.parse(f'{res}/layout/{file}').iter():
        if e.get(ID):
            view, kind = e.get(ID)[5:], e.tag if '.' in e.tag else 'android.widget.' + e.tag
            views += f'    val {view}: {kind} = rootView.requireViewById({pkg}.R.id.{view})\n'
    with open(f'{folder}/{name}.kt', 'w') as f:
        f.write(f'''package {pkg}.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class {name}(private val rootView: View) : androidx.viewbinding.ViewBinding {{
{views}    override fun getRoot() = rootView

    companion object {{
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            {name}(inflater.inflate({pkg}.R.layout.{layout}, parent, attach))
    }}
}}
''')
